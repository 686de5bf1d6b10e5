{"views": [
 {"name": "panelmenu", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 33, "Color": "#1565C0"},
 {"name": "btn_back", "parent": "panelmenu", "left": 0, "top": 0, "width": 64, "height": 33, "TextSize": 10, "Text": "Indietro"},
 {"name": "btn_barcode", "parent": "panelmenu", "left": 64, "top": 0, "width": 64, "height": 33, "TextSize": 10, "Text": "Barcode"},
 {"name": "btn_aggiungi", "parent": "panelmenu", "left": 128, "top": 0, "width": 32, "height": 33, "TextSize": 10, "Text": "Nuovo"},
 {"name": "btn_gestione", "parent": "panelmenu", "left": 160, "top": 0, "width": 32, "height": 33, "TextSize": 10, "Text": "Gestione"},
 {"name": "btn_cercaarticolo", "parent": "panelmenu", "left": 192, "top": 0, "width": 64, "height": 33, "TextSize": 10, "Text": "Cerca"},
 {"name": "ivcarrellodue", "parent": "panelmenu", "left": 256, "top": 0, "width": 64, "height": 33},
 {"name": "pcontent", "left": 0, "top": 33, "width": 320, "height": 404},
 {"name": "panbottoni", "type": "Panel", "left": 0, "top": 437, "width": 320, "height": 33, "Color": "#E3F2FD"},
 {"name": "lbldesarticolo", "parent": "panbottoni", "left": 0, "top": 0, "width": 96, "height": 33, "TextColor": "#000000"},
 {"name": "btnmeno", "parent": "panbottoni", "left": 98, "top": 0, "width": 48, "height": 33, "Text": "-"},
 {"name": "edtqta", "parent": "panbottoni", "left": 148, "top": 0, "width": 64, "height": 33, "Hint": "Qtà", "InputType": 8194},
 {"name": "btnpiu", "parent": "panbottoni", "left": 214, "top": 0, "width": 48, "height": 33, "Text": "+"},
 {"name": "btnok", "parent": "panbottoni", "left": 264, "top": 0, "width": 56, "height": 33, "Text": "OK"},
 {"name": "img_articolo", "left": 64, "top": 141, "width": 192, "height": 192, "Visible": false}
]}
