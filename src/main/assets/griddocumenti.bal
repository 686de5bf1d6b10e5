{"views": [
 {"name": "panelmenu", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 44, "Color": "#1565C0"},
 {"name": "btn_back", "parent": "panelmenu", "left": 0, "top": 0, "width": 64, "height": 44, "Text": "Indietro"},
 {"name": "btn_barcode", "parent": "panelmenu", "left": 64, "top": 0, "width": 64, "height": 44, "Text": "Barcode"},
 {"name": "btn_fornitori", "parent": "panelmenu", "left": 128, "top": 0, "width": 72, "height": 44, "Text": "Fornitori"},
 {"name": "btn_gruppi", "parent": "panelmenu", "left": 200, "top": 0, "width": 64, "height": 44, "Text": "Gruppi"},
 {"name": "btn_aggiungi", "parent": "panelmenu", "left": 264, "top": 0, "width": 28, "height": 44, "Text": "+", "Enabled": false},
 {"name": "btn_gestione", "parent": "panelmenu", "left": 292, "top": 0, "width": 28, "height": 44, "Text": "G", "Enabled": false},
 {"name": "pcontent", "left": 0, "top": 44, "width": 320, "height": 436}
]}
