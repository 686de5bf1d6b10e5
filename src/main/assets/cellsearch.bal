{"views": [
 {"name": "srcpnl", "type": "Panel", "left": 0, "top": 0, "width": 320, "height": 58},
 {"name": "srccodice", "type": "Label", "parent": "srcpnl", "left": 4, "top": 2, "width": 80, "height": 26, "TextColor": "#000000"},
 {"name": "srcnome", "type": "Label", "parent": "srcpnl", "left": 4, "top": 30, "width": 220, "height": 26, "TextColor": "#000000"},
 {"name": "srcprezzo", "type": "Label", "parent": "srcpnl", "left": 88, "top": 2, "width": 80, "height": 26, "TextColor": "#000000"},
 {"name": "srcqta", "type": "Label", "event": "edtqta", "parent": "srcpnl", "left": 230, "top": 4, "width": 50, "height": 50, "Color": "#FFFFFF", "TextColor": "#000000"},
 {"name": "srcsel", "type": "CheckBox", "event": "chbselect", "parent": "srcpnl", "left": 284, "top": 4, "width": 34, "height": 50}
]}
